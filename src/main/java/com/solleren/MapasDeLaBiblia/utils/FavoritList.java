/*
 * Adds nothing to DataMapas, so favorites display through the same adapter as maps.
 */
package com.solleren.MapasDeLaBiblia.utils;

/**
 * A map kept in favorites.
 */
public class FavoritList extends DataMapas {
    public FavoritList(String nombre, String urlImagen, String descripcion) {
        super(nombre, urlImagen, descripcion);
    }
}
