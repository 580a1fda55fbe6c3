// Stand-in for the host editor's API: the kinds of path a string setting holds.
package fleet.schema.protocol

object AbsoluteFilePathKind

object AbsoluteExistingFilePathKind

object RelativeFilePathKind

object RelativeDirectoryPathKind
