package aws.sdk.kotlin.services.serverlessapplicationrepository.model

/**
 * Lists are taken by reference from the builder, not copied.
 */
class ApplicationSummary private constructor(builder: Builder) {
    val applicationId: String? = builder.applicationId
    val author: String? = builder.author
    val creationTime: String? = builder.creationTime
    val description: String? = builder.description
    val homePageUrl: String? = builder.homePageUrl
    val labels: List<String>? = builder.labels
    val name: String? = builder.name
    val spdxLicenseId: String? = builder.spdxLicenseId

    class Builder {
        var applicationId: String? = null
        var author: String? = null
        var creationTime: String? = null
        var description: String? = null
        var homePageUrl: String? = null
        var labels: List<String>? = null
        var name: String? = null
        var spdxLicenseId: String? = null

        fun build(): ApplicationSummary = ApplicationSummary(this)

        internal fun correctErrors(): Builder {
            if (applicationId == null) applicationId = ""
            if (author == null) author = ""
            if (description == null) description = ""
            if (name == null) name = ""
            return this
        }
    }
}
