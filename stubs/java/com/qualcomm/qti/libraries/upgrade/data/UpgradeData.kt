// Stand-in for the data types of com.qualcomm.qti.libraries.upgrade (the Gaia upgrade library, not served): the values GaiaOtaManager uses.
package com.qualcomm.qti.libraries.upgrade.data

enum class ConfirmationOptions { CONFIRM, INTERACTIVE_COMMIT }

enum class ConfirmationType { COMMIT, WARNING_FILE_IS_DIFFERENT, IN_PROGRESS, TRANSFER_COMPLETE }

enum class EndType { COMPLETE, ABORTED, SILENT_COMMIT, UPGRADE_IN_PROGRESS_WITH_DIFFERENT_ID }

/** Where an upgrade stands, in order; the device reports it by ordinal. */
enum class ResumePoint { START, PRE_VALIDATE, PRE_REBOOT, POST_REBOOT, COMMIT, POST_COMMIT }

class UpgradeError(val code: Int)
