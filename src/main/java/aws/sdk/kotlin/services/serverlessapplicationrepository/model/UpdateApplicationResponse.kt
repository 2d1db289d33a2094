/*
 * Holds the application state returned by an update: thirteen fields read from the Builder, among
 * them the verifiedAuthor flag, license and readme URLs, and a nested Version.
 */
package aws.sdk.kotlin.services.serverlessapplicationrepository.model

class UpdateApplicationResponse private constructor(builder: Builder) {
    val applicationId: String? = builder.applicationId
    val author: String? = builder.author
    val creationTime: String? = builder.creationTime
    val description: String? = builder.description
    val homePageUrl: String? = builder.homePageUrl
    val verifiedAuthor: Boolean? = builder.verifiedAuthor
    val labels: List<String>? = builder.labels
    val licenseUrl: String? = builder.licenseUrl
    val name: String? = builder.name
    val readmeUrl: String? = builder.readmeUrl
    val spdxLicenseId: String? = builder.spdxLicenseId
    val verifiedAuthorUrl: String? = builder.verifiedAuthorUrl
    val version: Version? = builder.version

    class Builder {
        var applicationId: String? = null
        var author: String? = null
        var creationTime: String? = null
        var description: String? = null
        var homePageUrl: String? = null
        var verifiedAuthor: Boolean? = null
        var labels: List<String>? = null
        var licenseUrl: String? = null
        var name: String? = null
        var readmeUrl: String? = null
        var spdxLicenseId: String? = null
        var verifiedAuthorUrl: String? = null
        var version: Version? = null

        fun build(): UpdateApplicationResponse = UpdateApplicationResponse(this)

        /**
         * No defaults are applied, so an absent verifiedAuthor is null rather than false, and an
         * absent version is null. A present Version has its own correctErrors for its required
         * fields.
         */
        internal fun correctErrors(): Builder {
            return this
        }
    }
}
