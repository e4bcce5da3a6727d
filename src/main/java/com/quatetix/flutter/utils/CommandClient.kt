package com.quatetix.flutter.utils

import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay

public suspend fun CommandClient.connect(commandClient: io.nekohasekai.libbox.CommandClient) {
    // Up to 10 attempts, waiting a little longer before each one.
    repeat(10) {
        // Waits 150 ms before the first attempt, growing by 50 ms each time to 600 ms before the
        // tenth.
        delay(100L + (it + 1) * 50L)
        try {
            commandClient.connect()
        } catch (ignored: Exception) {
            return@repeat
        }
        // A missing Job counts as active; a cancelled caller must not keep the connection.
        if (!(currentCoroutineContext()[Job]?.isActive ?: true)) {
            runCatching { commandClient.disconnect() }
            return
        }
        client = commandClient
        return
    }

    runCatching { commandClient.disconnect() }
}

/** Holds the libbox command client that [connect] kept once it connected. */
class CommandClient {
    var client: io.nekohasekai.libbox.CommandClient? = null
}
