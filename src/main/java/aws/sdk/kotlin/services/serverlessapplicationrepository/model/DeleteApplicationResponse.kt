/*
 * Defines an empty result type with no fields; its Builder only builds it, and correctErrors
 * returns the builder unchanged.
 */
package aws.sdk.kotlin.services.serverlessapplicationrepository.model

class DeleteApplicationResponse private constructor(builder: Builder) {
    class Builder {
        fun build(): DeleteApplicationResponse = DeleteApplicationResponse(this)

        internal fun correctErrors(): Builder {
            return this
        }
    }
}
