/*
 * Groups a monitoring time in minutes, as a nullable Int, with a list of RollbackTrigger entries.
 * The Builder applies no defaults, so an unset time is null rather than zero.
 */
package aws.sdk.kotlin.services.serverlessapplicationrepository.model

class RollbackConfiguration private constructor(builder: Builder) {
    val monitoringTimeInMinutes: Int? = builder.monitoringTimeInMinutes
    val rollbackTriggers: List<RollbackTrigger>? = builder.rollbackTriggers

    class Builder {
        var monitoringTimeInMinutes: Int? = null
        var rollbackTriggers: List<RollbackTrigger>? = null

        fun build(): RollbackConfiguration = RollbackConfiguration(this)
    }
}
