/*
 * Carries four nullable request fields: two identifiers and two paging values, maxItems and
 * nextToken. They are set on a Builder that applies no defaults, so an unset maxItems is null, not
 * zero.
 */
package aws.sdk.kotlin.services.serverlessapplicationrepository.model

class ListApplicationDependenciesRequest private constructor(builder: Builder) {
    val applicationId: String? = builder.applicationId
    val maxItems: Int? = builder.maxItems
    val nextToken: String? = builder.nextToken
    val semanticVersion: String? = builder.semanticVersion

    class Builder {
        var applicationId: String? = null
        var maxItems: Int? = null
        var nextToken: String? = null
        var semanticVersion: String? = null

        fun build(): ListApplicationDependenciesRequest = ListApplicationDependenciesRequest(this)
    }
}
