// Stand-in for the host editor's settings: a key is read from the nearest project's
// .fleet/settings.json above the file, then from the one in user.home, else its default.
package fleet.common.settings

import fleet.api.FileAddress
import fleet.api.Os
import java.io.File
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

enum class SettingsLocation { HOST, PROJECT }

class SettingsKey<T : Any>(
  val key: String,
  val defaultValue: T,
  val supportContexts: Boolean,
  val locations: Set<SettingsLocation>,
  val schema: Lazy<Any>?,
  val operatingSystems: Set<Os>
)

fun <T : Any> querySettingsKey(key: SettingsKey<T>, file: FileAddress): T {
  val project = generateSequence(File(file.path).absoluteFile.parentFile) { it.parentFile }
    .map { File(it, ".fleet/settings.json") }.firstOrNull { it.isFile }
  val home = File(System.getProperty("user.home"), ".fleet/settings.json")
  val value = listOfNotNull(project, home).filter { it.isFile }
    .firstNotNullOfOrNull { Json.parseToJsonElement(it.readText()).jsonObject[key.key] }
  @Suppress("UNCHECKED_CAST")
  return when (value) {
    null -> key.defaultValue
    is JsonArray -> value.map { it.jsonPrimitive.content }
    else -> value.jsonPrimitive.run { if (isString) content else boolean }
  } as T
}
