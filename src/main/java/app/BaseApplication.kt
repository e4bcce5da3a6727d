package app

import android.app.Application

/** The Application that AuroraApplication builds on. */
open class BaseApplication : Application()
