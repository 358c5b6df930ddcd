package app.requirements

/**
 * @return Returns true for version 1.4 and newer
 */
fun isCompatible(version: Version): Boolean =
    (version.getMajor() == 1 && version.getMinor() >= 4) || version.getMajor() > 1

/**
 * Same result as isCompatible: 1.4 and 2.0 pass, 1.3 fails.
 */
fun isCompatibleVersion(version: Version) = isCompatible(version)
