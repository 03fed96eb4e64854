/*
 * Holds one map's name, image address and description, all fixed at construction. Nothing here
 * ever sets the category indicators, so they read 0 unless a subclass overrides their getters, as
 * MainActivityTest does to put a map in category 2.
 */
package com.solleren.MapasDeLaBiblia.utils;

/**
 * One map of the feed. The category indicators default to 0.
 */
public class DataMapas {
    private final String nombre;
    private final String urlImagen;
    private final String descripcion;
    private int indicadorCategoria;
    private int indicadorSubCategoria;

    public DataMapas(String nombre, String urlImagen, String descripcion) {
        this.nombre = nombre;
        this.urlImagen = urlImagen;
        this.descripcion = descripcion;
    }

    public String getNombre() {
        return nombre;
    }

    public String getURLImagen() {
        return urlImagen;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public int getIndicadorCategoria() {
        return indicadorCategoria;
    }

    public int getIndicadorSubCategoria() {
        return indicadorSubCategoria;
    }
}
