/*
 * Bundles six Apache Commons Math accumulators, one for each value of ProbenahmeDatenDto. Each
 * accumulator is created once with the object, and its getter hands out that live instance, so
 * callers feed it with addValue and read mean, standard deviation and count from the same object.
 * With no values added, getMean returns NaN and getN returns 0.
 */
package de.gallavo.henne.mgmt.datentyp;

import org.apache.commons.math3.stat.descriptive.SummaryStatistics;

/**
 * Statistiken je Wert einer Probenahme.
 */
public class Statistics {

	private final SummaryStatistics milchKg = new SummaryStatistics();
	private final SummaryStatistics fettProzent = new SummaryStatistics();
	private final SummaryStatistics eiweissProzent = new SummaryStatistics();
	private final SummaryStatistics milchProzent = new SummaryStatistics();
	private final SummaryStatistics milchKgAbends = new SummaryStatistics();
	private final SummaryStatistics milchKgMorgens = new SummaryStatistics();

	public SummaryStatistics getMilchKg() {
		return milchKg;
	}

	public SummaryStatistics getFettProzent() {
		return fettProzent;
	}

	public SummaryStatistics getEiweissProzent() {
		return eiweissProzent;
	}

	public SummaryStatistics getMilchProzent() {
		return milchProzent;
	}

	public SummaryStatistics getMilchKgAbends() {
		return milchKgAbends;
	}

	public SummaryStatistics getMilchKgMorgens() {
		return milchKgMorgens;
	}
}
