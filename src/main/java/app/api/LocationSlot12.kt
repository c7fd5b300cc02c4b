/*
 * Declares a bodyless a_2 subclass typed with LoginResponse, adding no members.
 */
package app.api

import db.LoginResponse
import h7.a_2

class LocationSlot12 : a_2<LoginResponse>()
