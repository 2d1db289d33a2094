/*
 * Holds the result of creating an application version, with the same nine fields as Version, each
 * read from the Builder at construction. Because requiredCapabilities is typed as Capability, it
 * can hold Capability.Unknown entries alongside the known singletons.
 */
package aws.sdk.kotlin.services.serverlessapplicationrepository.model

class CreateApplicationVersionResponse private constructor(builder: Builder) {
    val applicationId: String? = builder.applicationId
    val creationTime: String? = builder.creationTime
    val parameterDefinitions: List<ParameterDefinition>? = builder.parameterDefinitions
    val requiredCapabilities: List<Capability>? = builder.requiredCapabilities
    val resourcesSupported: Boolean? = builder.resourcesSupported
    val semanticVersion: String? = builder.semanticVersion
    val sourceCodeArchiveUrl: String? = builder.sourceCodeArchiveUrl
    val sourceCodeUrl: String? = builder.sourceCodeUrl
    val templateUrl: String? = builder.templateUrl

    class Builder {
        var applicationId: String? = null
        var creationTime: String? = null
        var parameterDefinitions: List<ParameterDefinition>? = null
        var requiredCapabilities: List<Capability>? = null
        var resourcesSupported: Boolean? = null
        var semanticVersion: String? = null
        var sourceCodeArchiveUrl: String? = null
        var sourceCodeUrl: String? = null
        var templateUrl: String? = null

        fun build(): CreateApplicationVersionResponse = CreateApplicationVersionResponse(this)

        /**
         * Unlike Version.Builder.correctErrors, this fills nothing, so fields missing from a
         * response stay null. For example, an absent resourcesSupported is null here but false on
         * Version.
         */
        internal fun correctErrors(): Builder {
            return this
        }
    }
}
