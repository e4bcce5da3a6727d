/*
 * The service sets Starting then Started on start, and Stopping then Stopped on close.
 */
package com.quatetix.flutter.constant

/** The VPN service's status; isvpnservicerunning replies with its name. */
enum class Status {
    Stopped,
    Starting,
    Started,
    Stopping,
}
