package com.dorvinia.socket.network.util

/**
 * Expects a two-character prefix and uppercase digits; lowercase letters fall into the digit
 * branch and give wrong values. Example: "0x1F" gives 1*16 + 15 = 31.
 */
fun hexToDec(hex: String): Int {
  var sum = 0
  // Starts at the exponent of the first digit after the prefix.
  var power = hex.length - 3
  // skips the two-character prefix, e.g. "0x"
  for (i in 2 until hex.length) {
    when (hex[i]) {
      'A' -> sum += 10 * Math.pow(16.0, power.toDouble()).toInt()
      'B' -> sum += 11 * Math.pow(16.0, power.toDouble()).toInt()
      'C' -> sum += 12 * Math.pow(16.0, power.toDouble()).toInt()
      'D' -> sum += 13 * Math.pow(16.0, power.toDouble()).toInt()
      'E' -> sum += 14 * Math.pow(16.0, power.toDouble()).toInt()
      'F' -> sum += 15 * Math.pow(16.0, power.toDouble()).toInt()
      else -> sum += (hex[i] - '0') * Math.pow(16.0, power.toDouble()).toInt()
    }
    power--
  }
  return sum
}
