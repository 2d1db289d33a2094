/*
 * Holds one page of VersionSummary entries and a nextToken. Its correctErrors returns the builder
 * as is, so an absent versions list is null rather than empty.
 */
package aws.sdk.kotlin.services.serverlessapplicationrepository.model

class ListApplicationVersionsResponse private constructor(builder: Builder) {
    val nextToken: String? = builder.nextToken
    val versions: List<VersionSummary>? = builder.versions

    class Builder {
        var nextToken: String? = null
        var versions: List<VersionSummary>? = null

        fun build(): ListApplicationVersionsResponse = ListApplicationVersionsResponse(this)

        internal fun correctErrors(): Builder {
            return this
        }
    }
}
