/*
 * Exposes operating system details through a single OsInfo property.
 */
package app.platform

interface PlatformProvider {
    val os: OsInfo
}
