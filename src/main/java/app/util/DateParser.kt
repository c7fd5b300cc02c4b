package app.util

typealias DateParser = dates.DateParser
