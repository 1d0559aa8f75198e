package com.selrator.config

/** The push alerts part of the app config. */
class Notifications
