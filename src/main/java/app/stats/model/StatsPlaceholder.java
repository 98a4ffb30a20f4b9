/*
 * Empty package-private class with no fields or methods.
 */
package app.stats.model;

class StatsPlaceholder {
}
