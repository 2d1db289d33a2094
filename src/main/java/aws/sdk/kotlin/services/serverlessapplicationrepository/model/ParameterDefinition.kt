/*
 * Describes one template parameter with thirteen nullable fields, all read from the Builder when
 * build runs. These include length and value bounds as Int, allowed values and pattern, and the
 * resources that reference it. Each bound is nullable, so an absent bound is null rather than
 * zero.
 */
package aws.sdk.kotlin.services.serverlessapplicationrepository.model

class ParameterDefinition private constructor(builder: Builder) {
    val allowedPattern: String? = builder.allowedPattern
    val allowedValues: List<String>? = builder.allowedValues
    val constraintDescription: String? = builder.constraintDescription
    val defaultValue: String? = builder.defaultValue
    val description: String? = builder.description
    val maxLength: Int? = builder.maxLength
    val maxValue: Int? = builder.maxValue
    val minLength: Int? = builder.minLength
    val minValue: Int? = builder.minValue
    val name: String? = builder.name
    val noEcho: Boolean? = builder.noEcho
    val referencedByResources: List<String>? = builder.referencedByResources
    val type: String? = builder.type

    class Builder {
        var allowedPattern: String? = null
        var allowedValues: List<String>? = null
        var constraintDescription: String? = null
        var defaultValue: String? = null
        var description: String? = null
        var maxLength: Int? = null
        var maxValue: Int? = null
        var minLength: Int? = null
        var minValue: Int? = null
        var name: String? = null
        var noEcho: Boolean? = null
        var referencedByResources: List<String>? = null
        var type: String? = null

        fun build(): ParameterDefinition = ParameterDefinition(this)

        /**
         * Only name and referencedByResources get defaults. A parameter arriving with no name and
         * no references ends with an empty-string name and an empty reference list, while
         * defaultValue, type and every bound stay null.
         */
        internal fun correctErrors(): Builder {
            if (name == null) name = ""
            if (referencedByResources == null) referencedByResources = emptyList()
            return this
        }
    }
}
