/*
 * Carries seven nullable fields for updating an application, set on a Builder: applicationId,
 * author, description, homePageUrl, labels, readmeBody and readmeUrl. With no correctErrors, every
 * unset field stays null, and an unset labels is null rather than an empty list.
 */
package aws.sdk.kotlin.services.serverlessapplicationrepository.model

class UpdateApplicationRequest private constructor(builder: Builder) {
    val applicationId: String? = builder.applicationId
    val author: String? = builder.author
    val description: String? = builder.description
    val homePageUrl: String? = builder.homePageUrl
    val labels: List<String>? = builder.labels
    val readmeBody: String? = builder.readmeBody
    val readmeUrl: String? = builder.readmeUrl

    class Builder {
        var applicationId: String? = null
        var author: String? = null
        var description: String? = null
        var homePageUrl: String? = null
        var labels: List<String>? = null
        var readmeBody: String? = null
        var readmeUrl: String? = null

        fun build(): UpdateApplicationRequest = UpdateApplicationRequest(this)
    }
}
