// Stand-in for the VWO feature-management (FME) SDK, which no registry serves: its log levels.
package com.vwo.packages.logger.enums

enum class LogLevelEnum { TRACE, DEBUG, INFO, WARN, ERROR }
