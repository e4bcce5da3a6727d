package annotations

/** The key under which a field is reported, in place of the field's own name. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class FieldName(val value: String)
