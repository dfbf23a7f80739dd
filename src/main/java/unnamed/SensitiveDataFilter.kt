/*
 * Filters Bundle entries against per-key allow rules loaded from JSON. A key that has rules keeps
 * its value only if the value fully matches one of its regex patterns or equals one of its exact
 * strings, ignoring case; otherwise the key is removed. Keys without rules are never touched.
 * loadRules fills fuzzyRules and exactRules, and redactBundle reads them. Rules load only while
 * enabled is false and apply only while it is true, and nothing here sets enabled, so the caller
 * must load first and enable afterwards. Each entry point is skipped once
 * CrashReporter.reportedErrors holds this object or its class, and failures go to
 * CrashReporter.reportCrash instead of being thrown.
 */
package unnamed

import android.os.Bundle
import org.json.JSONArray
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

object SensitiveDataFilter {
    var enabled: Boolean = false
    val fuzzyRules: HashMap<String, HashSet<String>?> = HashMap()
    val exactRules: HashMap<String, HashSet<String>?> = HashMap()

    // Removes every ruled key whose value matches neither a regex rule nor an exact rule.
    @JvmStatic
    fun redactBundle(bundle: Bundle?) {
        if (!CrashReporter.reportedErrors.contains(SensitiveDataFilter::class.java)) {
            try {
                if (enabled && bundle != null) {
                    val arrKeys = ArrayList<String>()
                    for (key in bundle.keySet()) {
                        // Values are compared as text: a null value becomes the string "null", and
                        // other objects use their toString().
                        val strValue = "" + bundle.get(key)
                        val contains1 = this.fuzzyRules.get(key) != null
                        val contains2 = this.exactRules.get(key) != null
                        if (contains1 || contains2) {
                            val fuzzySet = this.fuzzyRules.get(key)
                            var fuzzyMatched = false
                            if (!CrashReporter.reportedErrors.contains(this)) {
                                try {
                                    if (fuzzySet != null) {
                                        val fuzzyCount = fuzzySet.size
                                        var fuzzyIndex = 0
                                        while (fuzzyIndex < fuzzyCount) {
                                            // Regex.matches needs the whole value to match, not
                                            // just a part of it. A pattern that fails to compile
                                            // is reported, stops the remaining patterns and leaves
                                            // fuzzyMatched false, so the exact rules still decide.
                                            if (Regex(fuzzySet.elementAt(fuzzyIndex)).matches(strValue)) {
                                                fuzzyMatched = true
                                                break
                                            } else {
                                                fuzzyIndex++
                                            }
                                        }
                                    }
                                } catch (th: Throwable) {
                                    CrashReporter.reportCrash(this, th)
                                }
                            }
                            val exactMatch = matchesAny(strValue, this.exactRules[key])
                            if (!fuzzyMatched && !exactMatch) {
                                arrKeys.add(key)
                            }
                        }
                    }
                    // Keys are gathered first and removed after the loop, so the bundle's key set
                    // is not changed while it is being iterated.
                    for (next in arrKeys) {
                        bundle.remove(next)
                    }
                }
            } catch (th2: Throwable) {
                CrashReporter.reportCrash(SensitiveDataFilter::class.java, th2)
            }
        }
    }

    fun loadRules(rules: JSONArray?) {
        if (!CrashReporter.reportedErrors.contains(this) && rules != null) {
            try {
                // Once enabled, the rules are in use and a later call changes nothing.
                if (enabled) {
                    return
                }
                val len = rules.length()
                for (j in 0..<len) {
                    try {
                        // Each rule has the form {"key": ..., "value": [{"require_exact_match":
                        // bool, "potential_matches": [...]}]}, and an empty key skips the rule.
                        val rule = rules.getJSONObject(j)
                        val ruleKey = rule.getString("key")
                        if (!(ruleKey == null || ruleKey.isEmpty())) {
                            try {
                                val matchObjects = rule.getJSONArray("value")
                                val matchCount = matchObjects.length()
                                for (i in 0..<matchCount) {
                                    val exact = matchObjects.getJSONObject(i)
                                        .getBoolean("require_exact_match")
                                    var matchSet = this.parseMatches(
                                        matchObjects.getJSONObject(i)
                                            .getJSONArray("potential_matches")
                                    )
                                    // Sets for the same key coming from several entries or rules
                                    // are merged, so patterns accumulate instead of replacing each
                                    // other.
                                    if (exact) {
                                        val existingSet = this.exactRules.get(ruleKey)
                                        if (existingSet != null) {
                                            existingSet.addAll(matchSet!!)
                                            matchSet = existingSet
                                        }
                                        this.exactRules.put(ruleKey, matchSet)
                                    } else {
                                        val setB = this.fuzzyRules.get(ruleKey)
                                        if (setB != null) {
                                            setB.addAll(matchSet!!)
                                            matchSet = setB
                                        }
                                        this.fuzzyRules.put(ruleKey, matchSet)
                                    }
                                }
                            } catch (unused: Exception) {
                                // Any failure while reading one key's values drops that key from
                                // both maps, including patterns merged in from earlier rules.
                                this.exactRules.remove(ruleKey)
                                this.fuzzyRules.remove(ruleKey)
                            }
                        }
                    } catch (th2: Throwable) {
                        // A malformed rule object or a missing "key" field stops the whole load,
                        // and rules already stored stay.
                        CrashReporter.reportCrash(this, th2)
                        return
                    }
                }
            } catch (th3: Throwable) {
                CrashReporter.reportCrash(this, th3)
            }
        }
    }

    fun matchesAny(strValue: String?, set: Set<String?>?): Boolean {
        if (!CrashReporter.reportedErrors.contains(this) && set != null) {
            try {
                for (next in set) {
                    // Both sides are lowercased, so "ABC" equals "abc". A null strValue with a
                    // non-empty set fails here, is reported and gives false.
                    val nextLower = (next as String).lowercase()
                    val strValueLower = strValue!!.lowercase()
                    if (nextLower == strValueLower) {
                        return true
                    }
                }
                return false
            } catch (th: Throwable) {
                CrashReporter.reportCrash(this, th)
                return false
            }
        }
        return false
    }

    fun parseMatches(parseArrs: JSONArray?): HashSet<String>? {
        if (CrashReporter.reportedErrors.contains(this)) {
            return null
        } else {
            var matchesSet: HashSet<String>?
            try {
                matchesSet = JsonSetParser.parse(parseArrs)
                // A null result from JsonSetParser and any Exception both give an empty set; only
                // another Throwable, or an earlier reported error, gives null.
                if (matchesSet == null) {
                    matchesSet = HashSet<String>()
                }
                return matchesSet
            } catch (unused: Exception) {
                return HashSet<String>()
            } catch (th: Throwable) {
                CrashReporter.reportCrash(this, th)
                return null
            }
        }
    }
}
