/*
 * Plain holder of a competition's numeric id, name and text season id.
 */
package com.syrabex.create.mvvm.views.models.sports

class CompetitionItems(var id: Int, var name : String ,var seasonId: String )
