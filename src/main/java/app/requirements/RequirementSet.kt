/*
 * Sets can only be made through the companion, since the constructor is private.
 */
package app.requirements

import n6.Requirement
import n6.RequirementTable

/**
 * Holds the requirements read from a `RequirementTable`.
 */
class RequirementSet private constructor(private val requirements: List<Requirement>) {

    companion object {
        val empty = RequirementSet(emptyList())

        /**
         * A zero count returns the shared empty instance without reading requirementList.
         */
        fun fromTable(table: RequirementTable): RequirementSet =
            if (table.requirementCount == 0) empty
            else RequirementSet(table.requirementList)
    }
}
