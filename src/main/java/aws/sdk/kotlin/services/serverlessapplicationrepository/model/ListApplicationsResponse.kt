/*
 * Holds one page of ApplicationSummary entries and a nextToken. Its correctErrors sets nothing, so
 * an absent applications list stays null, while ApplicationSummary has its own correctErrors for
 * per-entry defaults.
 */
package aws.sdk.kotlin.services.serverlessapplicationrepository.model

class ListApplicationsResponse private constructor(builder: Builder) {
    val applications: List<ApplicationSummary>? = builder.applications
    val nextToken: String? = builder.nextToken

    class Builder {
        var applications: List<ApplicationSummary>? = null
        var nextToken: String? = null

        fun build(): ListApplicationsResponse = ListApplicationsResponse(this)

        internal fun correctErrors(): Builder {
            return this
        }
    }
}
