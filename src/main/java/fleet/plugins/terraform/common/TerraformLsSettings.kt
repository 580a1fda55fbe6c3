package fleet.plugins.terraform.common

/** The settings passed on to terraform-ls, nested at each dot of their keys as terraform-ls reads them. */
class TerraformLsSettings {
  private val root = mutableMapOf<String, Any>()

  val map: Map<String, Any> get() = root

  fun set(key: String, value: Any) {
    val names = key.removePrefix("terraform-ls.").split('.')
    var level = root
    for (name in names.dropLast(1)) {
      @Suppress("UNCHECKED_CAST")
      level = level.getOrPut(name) { mutableMapOf<String, Any>() } as MutableMap<String, Any>
    }
    level[names.last()] = value
  }

  override fun toString() = root.toString()
}
