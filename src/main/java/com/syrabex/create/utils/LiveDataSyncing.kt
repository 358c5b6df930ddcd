package com.syrabex.create.utils

//Global variable so that the epg calls can be made in proper interval
const val DEFAULT_TIME_LIMIT = 5 * 60 * 1000
