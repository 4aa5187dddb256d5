package de.gallavo.henne.mgmt.configuration;

import javax.persistence.EntityManagerFactory;

/**
 * Repräsentiert zentrale Objekte für die Anwendung, die während des Programmlaufs an verschiedenen Stellen benötigt werden.
 */
public class AnwendungKontext {

    /**
     * Stays null until setFactory is called; getFactory returns null before that.
     */
    private EntityManagerFactory factory;

    private Anwendungsparameter parameter = new Anwendungsparameter();

    /**
     * Relies on field order: parameter is initialised first, so the Melder receives the same
     * parameter instance this context hands out.
     */
    private Melder melder = new Melder(parameter);

    public void setFactory(EntityManagerFactory factory) {
        this.factory = factory;
    }

    public EntityManagerFactory getFactory() {
        return factory;
    }

    public Anwendungsparameter getParameter() {
        return parameter;
    }

    public Melder getMelder() {
        return melder;
    }
}
