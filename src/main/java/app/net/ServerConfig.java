/*
 * Groups the text fields that describe one server; every value, port and counts included, is kept
 * as a String, and any caller can reassign the public non-final fields after construction.
 */
package app.net;

import app.strings.StringDecoder;

/**
 * Plain holder of eight strings. After construction each field holds its constructor argument,
 * null included, whatever was assigned to it before.
 */
public final class ServerConfig {
   public String name;
   public String host;
   public String port;
   public String players;
   public String gamemode;
   public String maxPlayers;
   public String passworded;
   public String language;

   /**
    * Arguments come in field declaration order, name first and language last, and are stored
    * without checks or parsing.
    */
   public ServerConfig(String name, String host, String port, String players, String gamemode, String maxPlayers, String passworded, String language) {
      this.name = StringDecoder.decode(-891272265920044155L);
      this.host = StringDecoder.decode(-891272313164684411L);
      this.port = StringDecoder.decode(-891272356114357371L);
      this.players = StringDecoder.decode(-891272377589193851L);
      this.gamemode = StringDecoder.decode(-891272386179128443L);
      this.maxPlayers = StringDecoder.decode(-891272437718735995L);
      this.passworded = StringDecoder.decode(-891272446308670587L);
      StringDecoder.decode(-891272454898605179L);
      this.name = name;
      this.host = host;
      this.port = port;
      this.players = players;
      this.gamemode = gamemode;
      this.maxPlayers = maxPlayers;
      this.passworded = passworded;
      this.language = language;
   }
}
