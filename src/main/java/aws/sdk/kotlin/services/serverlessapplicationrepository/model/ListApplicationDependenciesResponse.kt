/*
 * Holds one page of dependency summaries plus a nextToken. Its correctErrors does nothing, so a
 * missing dependencies list stays null, even though each ApplicationDependencySummary gets its own
 * empty-string defaults from its deserializer.
 */
package aws.sdk.kotlin.services.serverlessapplicationrepository.model

class ListApplicationDependenciesResponse private constructor(builder: Builder) {
    val dependencies: List<ApplicationDependencySummary>? = builder.dependencies
    val nextToken: String? = builder.nextToken

    class Builder {
        var dependencies: List<ApplicationDependencySummary>? = null
        var nextToken: String? = null

        fun build(): ListApplicationDependenciesResponse = ListApplicationDependenciesResponse(this)

        internal fun correctErrors(): Builder {
            return this
        }
    }
}
