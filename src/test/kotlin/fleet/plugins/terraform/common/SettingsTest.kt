/*
 * Tests queryTerraformLsSettings end to end: each case writes a project's .fleet/settings.json
 * into a fresh temp directory, points user.home at another empty one and reads the nested map for
 * a file inside that project. One case checks that non-default values come back nested, the other
 * that default or missing ones are dropped.
 */
package fleet.plugins.terraform.common

import fleet.api.FileAddress
import java.io.File
import kotlin.io.path.createTempDirectory
import kotlin.test.Test
import kotlin.test.assertEquals

class SettingsTest {
  private fun query(settingsJson: String): Map<String, Any> {
    val project = createTempDirectory().toFile()
    File(project, ".fleet").mkdir()
    File(project, ".fleet/settings.json").writeText(settingsJson)
    // An empty home directory keeps the real user's settings.json out, so only the project file
    // supplies values.
    System.setProperty("user.home", createTempDirectory().toString())
    // modules/main.tf need not exist; the settings lookup climbs parent directories until it finds
    // the project's .fleet/settings.json.
    return queryTerraformLsSettings(FileAddress(File(project, "modules/main.tf").path)).map
  }

  @Test
  fun `passes on every setting that differs from its default, nested at each dot`() {
    val settings = query(
      """{
        "terraform-ls.terraform.logFilePath": "/tmp/terraform-ls.log",
        "terraform-ls.terraform.timeout": "30s",
        "terraform-ls.terraform.path": "/usr/bin/terraform",
        "terraform-ls.indexing.ignorePaths": ["a.tf", "b.tf"],
        "terraform-ls.indexing.ignoreDirectoryNames": ["vendor"],
        "terraform-ls.ignoreSingleFileWarning": true,
        "terraform-ls.experimentalFeatures.validateOnSave": true
      }"""
    )
    // The "terraform-ls." prefix is gone and each remaining dot opens a nested map, as
    // TerraformLsSettings.set builds them.
    assertEquals(
      mapOf(
        "terraform" to mapOf("logFilePath" to "/tmp/terraform-ls.log", "timeout" to "30s", "path" to "/usr/bin/terraform"),
        "indexing" to mapOf("ignorePaths" to listOf("a.tf", "b.tf"), "ignoreDirectoryNames" to listOf("vendor")),
        "ignoreSingleFileWarning" to true,
        "experimentalFeatures" to mapOf("validateOnSave" to true)
      ),
      settings
    )
  }

  @Test
  fun `drops settings at their default or left out`() {
    val settings = query(
      """{
        "terraform-ls.terraform.path": "",
        "terraform-ls.indexing.ignorePaths": [],
        "terraform-ls.ignoreSingleFileWarning": false
      }"""
    )
    // None of the three written entries, nor any key left out, may reach the map.
    assertEquals(emptyMap(), settings)
  }
}
