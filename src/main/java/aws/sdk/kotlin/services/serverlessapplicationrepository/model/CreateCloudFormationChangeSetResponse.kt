/*
 * Holds the four-string result of a change-set creation, built from its Builder. Its correctErrors
 * returns the builder unchanged, so any identifier the response lacks, such as changeSetId or
 * stackId, stays null on the built instance.
 */
package aws.sdk.kotlin.services.serverlessapplicationrepository.model

class CreateCloudFormationChangeSetResponse private constructor(builder: Builder) {
    val applicationId: String? = builder.applicationId
    val changeSetId: String? = builder.changeSetId
    val semanticVersion: String? = builder.semanticVersion
    val stackId: String? = builder.stackId

    class Builder {
        var applicationId: String? = null
        var changeSetId: String? = null
        var semanticVersion: String? = null
        var stackId: String? = null

        fun build(): CreateCloudFormationChangeSetResponse = CreateCloudFormationChangeSetResponse(this)

        internal fun correctErrors(): Builder {
            return this
        }
    }
}
