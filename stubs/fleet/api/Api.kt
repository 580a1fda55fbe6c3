// Stand-in for the host editor's API: a file's address and the operating systems.
package fleet.api

data class FileAddress(val path: String)

enum class Os { Linux, Windows, Macos }
