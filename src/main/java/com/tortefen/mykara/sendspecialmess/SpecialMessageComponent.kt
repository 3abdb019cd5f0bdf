/*
 * Pairs an integer type code with one special message.
 */
package com.tortefen.mykara.sendspecialmess

import zenrira.com.livekara.model.data.entity.MSSpecialMessage

data class SpecialMessageComponent(val Type: Int, val SpecialMessage: MSSpecialMessage)
