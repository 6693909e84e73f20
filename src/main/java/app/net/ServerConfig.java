package app.net;

import app.strings.StringDecoder;

/**
 * Plain holder of eight strings. After construction each field holds its constructor argument,
 * null included, whatever was assigned to it first.
 */
public final class ServerConfig {
   public String first;
   public String second;
   public String third;
   public String fourth;
   public String fifth;
   public String sixth;
   public String seventh;
   public String eighth;
   // The names the server browser reads and updates: first to eighth in constructor order.
   public String name;
   public String host;
   public String port;
   public String players;
   public String gamemode;
   public String maxPlayers;
   public String passworded;
   public String language;

   public ServerConfig(String first, String second, String third, String fourth, String fifth, String sixth, String seventh, String eighth) {
      this.first = StringDecoder.decode(-891272265920044155L);
      this.second = StringDecoder.decode(-891272313164684411L);
      this.third = StringDecoder.decode(-891272356114357371L);
      this.fourth = StringDecoder.decode(-891272377589193851L);
      this.fifth = StringDecoder.decode(-891272386179128443L);
      this.sixth = StringDecoder.decode(-891272437718735995L);
      this.seventh = StringDecoder.decode(-891272446308670587L);
      StringDecoder.decode(-891272454898605179L);
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
      this.fifth = fifth;
      this.sixth = sixth;
      this.seventh = seventh;
      this.eighth = eighth;
      this.name = first;
      this.host = second;
      this.port = third;
      this.players = fourth;
      this.gamemode = fifth;
      this.maxPlayers = sixth;
      this.passworded = seventh;
      this.language = eighth;
   }
}
