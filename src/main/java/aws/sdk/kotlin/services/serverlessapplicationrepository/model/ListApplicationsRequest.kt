/*
 * Carries only maxItems and nextToken, both null unless set on the Builder, which has no
 * defaulting step.
 */
package aws.sdk.kotlin.services.serverlessapplicationrepository.model

class ListApplicationsRequest private constructor(builder: Builder) {
    val maxItems: Int? = builder.maxItems
    val nextToken: String? = builder.nextToken

    class Builder {
        var maxItems: Int? = null
        var nextToken: String? = null

        fun build(): ListApplicationsRequest = ListApplicationsRequest(this)
    }
}
