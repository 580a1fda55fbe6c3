// Stand-in for the host editor's API: schema declarations, read by its settings editor, not validated here.
package fleet.schema.common

import kotlin.reflect.KClass

class ValueSchema(val type: KClass<*>, val kind: Any)

class ArraySchema(val items: () -> ValueSchema)
