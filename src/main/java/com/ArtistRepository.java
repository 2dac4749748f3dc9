/*
 * Builds the list of all artists from one media-store query sorted by artist, album, track and
 * title. Songs are bucketed by artist id in first-seen order. Each bucket is then split into
 * albums by AlbumRepository.group, which keeps the songs' order.
 */
package com;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** All artists, by name, each with their albums. */
public class ArtistRepository {

    public static List<Artist> getAllArtists(Context context) {
        Map<String, List<Song>> songsByArtist = new LinkedHashMap<>();
        for (Song song : NormalSongsLoader.query(context, null, null,
                "artist COLLATE NOCASE ASC, album COLLATE NOCASE ASC, track, title COLLATE NOCASE ASC")) {
            // The LinkedHashMap keeps artists in the query's name order. It is keyed by id, so two
            // artists with the same name but different ids stay separate.
            List<Song> songs = songsByArtist.get(song.artistId);
            if (songs == null) {
                songs = new ArrayList<>();
                songsByArtist.put(song.artistId, songs);
            }
            songs.add(song);
        }
        List<Artist> artists = new ArrayList<>();
        for (List<Song> songs : songsByArtist.values()) {
            artists.add(new Artist(AlbumRepository.group(songs)));
        }
        return artists;
    }
}
