/*
 * Defines the terraform-ls setting keys and reads their values for a given file. The keys are
 * gathered into a map indexed by key string. queryTerraformLsSettings walks that map, queries each
 * key against the file, and copies only the values that changed into a TerraformLsSettings result.
 */
package fleet.plugins.terraform.common

import fleet.api.FileAddress
import fleet.api.Os
import fleet.common.settings.SettingsKey
import fleet.common.settings.SettingsLocation
import fleet.common.settings.querySettingsKey
import fleet.schema.common.ArraySchema
import fleet.schema.common.ValueSchema
import fleet.schema.protocol.AbsoluteExistingFilePathKind
import fleet.schema.protocol.AbsoluteFilePathKind
import fleet.schema.protocol.RelativeDirectoryPathKind
import fleet.schema.protocol.RelativeFilePathKind

/**
 * All seven keys are read from host and project locations on all three operating systems, without
 * contexts. associateBy indexes them by their key string, and a duplicate key would keep only the
 * last entry. Schemas are lazy, so each is built only on first access; keys with a null schema get
 * no value checking.
 */
internal val terraformLsSettings: Map<String, SettingsKey<out Any>> = listOf(
  SettingsKey(
    key = "terraform-ls.terraform.logFilePath",
    defaultValue = "",
    supportContexts = false,
    locations = setOf(SettingsLocation.HOST, SettingsLocation.PROJECT),
    schema = lazy {
      // The log file path must be absolute but need not exist yet.
      ValueSchema(String::class, AbsoluteFilePathKind)
    },
    operatingSystems = setOf(Os.Linux, Os.Windows, Os.Macos)
  ),
  SettingsKey(
    key = "terraform-ls.terraform.timeout",
    defaultValue = "",
    supportContexts = false,
    locations = setOf(SettingsLocation.HOST, SettingsLocation.PROJECT),
    operatingSystems = setOf(Os.Linux, Os.Windows, Os.Macos),
    schema = null
  ),
  SettingsKey(
    key = "terraform-ls.terraform.path",
    defaultValue = "",
    supportContexts = false,
    locations = setOf(SettingsLocation.HOST, SettingsLocation.PROJECT),
    schema = lazy {
      // The executable path must be absolute and must already exist.
      ValueSchema(String::class, AbsoluteExistingFilePathKind)
    },
    operatingSystems = setOf(Os.Linux, Os.Windows, Os.Macos)
  ),
  SettingsKey(
    key = "terraform-ls.indexing.ignorePaths",
    defaultValue = emptyList<String>(),
    supportContexts = false,
    locations = setOf(SettingsLocation.HOST, SettingsLocation.PROJECT),
    schema = lazy {
      // Each list element must be a relative file path.
      ArraySchema {
        ValueSchema(String::class, RelativeFilePathKind)
      }
    },
    operatingSystems = setOf(Os.Linux, Os.Windows, Os.Macos)
  ),
  SettingsKey(
    key = "terraform-ls.indexing.ignoreDirectoryNames",
    defaultValue = emptyList<String>(),
    supportContexts = false,
    locations = setOf(SettingsLocation.HOST, SettingsLocation.PROJECT),
    schema = lazy {
      // Each list element must be a relative directory path.
      ArraySchema {
        ValueSchema(String::class, RelativeDirectoryPathKind)
      }
    },
    operatingSystems = setOf(Os.Linux, Os.Windows, Os.Macos)
  ),
  SettingsKey(
    key = "terraform-ls.ignoreSingleFileWarning",
    defaultValue = false,
    supportContexts = false,
    locations = setOf(SettingsLocation.HOST, SettingsLocation.PROJECT),
    operatingSystems = setOf(Os.Linux, Os.Windows, Os.Macos),
    schema = null
  ),
  SettingsKey(
    key = "terraform-ls.experimentalFeatures.validateOnSave",
    defaultValue = false,
    supportContexts = false,
    locations = setOf(SettingsLocation.HOST, SettingsLocation.PROJECT),
    operatingSystems = setOf(Os.Linux, Os.Windows, Os.Macos),
    schema = null
  )
).associateBy { it.key }

// Only settings that differ from their default values are passed on.
fun queryTerraformLsSettings(f: FileAddress): TerraformLsSettings {
  val result = TerraformLsSettings()
  // associateBy keeps insertion order, so the keys are queried in declaration order.
  for ((key, settingsKey) in terraformLsSettings) {
    val queriedValue = querySettingsKey(settingsKey, f)
    // The check uses equals, so lists compare by their contents. For example,
    // ignoreSingleFileWarning set to true is copied, while false is skipped.
    if (queriedValue != settingsKey.defaultValue) {
      result.set(key, queriedValue)
    }
  }
  return result
}
