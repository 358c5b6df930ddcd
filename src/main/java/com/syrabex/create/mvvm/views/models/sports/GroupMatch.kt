/*
 * Pairs a group name with the mutable list of fixtures shown under that group.
 */
package com.syrabex.create.mvvm.views.models.sports

class GroupMatch(
        var groupName: String,
        var items: MutableList<FixtureInfo>)
