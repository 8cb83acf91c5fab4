package me.fenlavel.mobspawn.core.util;

import java.util.Comparator;

public class Sort {

  public static Comparator<Enums.ListSelector> SORT_LIST_SELECTOR = new Comparator<Enums.ListSelector>() {
    @Override
    public int compare(Enums.ListSelector o1, Enums.ListSelector o2) {
      // Orders by the first character of the constant name only; equal first letters compare
      // equal.
      return Character.compare(o1.name().charAt(0), o2.name().charAt(0));
    }
  };

  public static Comparator<Enums.OptionsMob> SORT_OPTION_MOB = new Comparator<Enums.OptionsMob>() {
    @Override
    public int compare(Enums.OptionsMob o1, Enums.OptionsMob o2) {
      // Orders by the first character of the constant name only; equal first letters compare
      // equal.
      return Character.compare(o1.name().charAt(0), o2.name().charAt(0));
    }
  };
}
