// Example start: does the host editor's part for the file named on the command line.
package fleet.plugins.terraform.common

import fleet.api.FileAddress

fun main(args: Array<String>) {
  println(queryTerraformLsSettings(FileAddress(args[0])))
}
