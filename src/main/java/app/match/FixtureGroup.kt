/*
 * Pairs a group name with the fixtures listed under it.
 */
package app.match

class FixtureGroup(var groupName: String, var items: List<FixtureInfo>)
