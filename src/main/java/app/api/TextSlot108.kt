/*
 * Declares a bodyless a_2 subclass typed with String, adding no members.
 */
package app.api

import h7.a_2

class TextSlot108 : a_2<String>()
