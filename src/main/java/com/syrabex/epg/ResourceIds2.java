/*
 * Holds a flat set of int constants in a class that cannot be instantiated, and each field's value
 * equals the number in its own name. Most fields get their value in the declaration, while six are
 * declared blank and assigned in the static initialiser. That split changes how code in other
 * classes reads them. Because field names are unique and each value repeats its name, no two
 * fields share a value.
 */
package com.syrabex.epg;

/**
 * Being final and having a private constructor, the type can be neither subclassed nor
 * instantiated, so its fields are read only through the class name.
 */
public final class ResourceIds2 {
  /**
   * A field initialised with a literal is a compile-time constant, so the compiler copies its
   * value into every class that reads it. Changing the value here takes effect there only after
   * those classes are recompiled.
   */
  public static final int RES_2131230787 = 2131230787;

  public static final int RES_2131230839 = 2131230839;

  public static final int RES_2131231436 = 2131231436;

  public static final int RES_2131231532 = 2131231532;

  public static final int RES_2131230788 = 2131230788;

  public static final int RES_2131230846 = 2131230846;

  public static final int RES_2131231446 = 2131231446;

  public static final int RES_2131231533 = 2131231533;

  public static final int RES_2131230789 = 2131230789;

  public static final int RES_2131230847 = 2131230847;

  public static final int RES_2131231447 = 2131231447;

  public static final int RES_2131231534 = 2131231534;

  public static final int RES_2131230790 = 2131230790;

  public static final int RES_2131230868 = 2131230868;

  public static final int RES_2131231448 = 2131231448;

  public static final int RES_2131231535 = 2131231535;

  public static final int RES_2131230791 = 2131230791;

  public static final int RES_2131230869 = 2131230869;

  public static final int RES_2131231449 = 2131231449;

  public static final int RES_2131231536 = 2131231536;

  public static final int RES_2131230792 = 2131230792;

  public static final int RES_2131230870 = 2131230870;

  public static final int RES_2131231450 = 2131231450;

  public static final int RES_2131231537 = 2131231537;

  public static final int RES_2131230793 = 2131230793;

  public static final int RES_2131230871 = 2131230871;

  public static final int RES_2131231451 = 2131231451;

  public static final int RES_2131231538 = 2131231538;

  public static final int RES_2131230794 = 2131230794;

  public static final int RES_2131230872 = 2131230872;

  public static final int RES_2131231452 = 2131231452;

  public static final int RES_2131231542 = 2131231542;

  public static final int RES_2131230795 = 2131230795;

  public static final int RES_2131230873 = 2131230873;

  public static final int RES_2131231453 = 2131231453;

  public static final int RES_2131231544 = 2131231544;

  public static final int RES_2131230796 = 2131230796;

  public static final int RES_2131230874 = 2131230874;

  public static final int RES_2131231454 = 2131231454;

  public static final int RES_2131231545 = 2131231545;

  public static final int RES_2131230797 = 2131230797;

  public static final int RES_2131230875 = 2131230875;

  public static final int RES_2131231455 = 2131231455;

  public static final int RES_2131231546 = 2131231546;

  public static final int RES_2131230798 = 2131230798;

  public static final int RES_2131230876 = 2131230876;

  public static final int RES_2131231456 = 2131231456;

  public static final int RES_2131231547 = 2131231547;

  public static final int RES_2131230799 = 2131230799;

  public static final int RES_2131230992 = 2131230992;

  public static final int RES_2131231457 = 2131231457;

  public static final int RES_2131231548 = 2131231548;

  public static final int RES_2131230800 = 2131230800;

  public static final int RES_2131230993 = 2131230993;

  public static final int RES_2131231458 = 2131231458;

  public static final int RES_2131231549 = 2131231549;

  public static final int RES_2131230801 = 2131230801;

  public static final int RES_2131230994 = 2131230994;

  public static final int RES_2131231459 = 2131231459;

  public static final int RES_2131231550 = 2131231550;

  public static final int RES_2131230802 = 2131230802;

  public static final int RES_2131230995 = 2131230995;

  public static final int RES_2131231460 = 2131231460;

  public static final int RES_2131231551 = 2131231551;

  public static final int RES_2131230803 = 2131230803;

  public static final int RES_2131230996 = 2131230996;

  public static final int RES_2131231461 = 2131231461;

  public static final int RES_2131231552 = 2131231552;

  public static final int RES_2131230804 = 2131230804;

  public static final int RES_2131231001 = 2131231001;

  public static final int RES_2131231462 = 2131231462;

  public static final int RES_2131231553 = 2131231553;

  public static final int RES_2131230805 = 2131230805;

  public static final int RES_2131231095 = 2131231095;

  public static final int RES_2131231463 = 2131231463;

  public static final int RES_2131231554 = 2131231554;

  public static final int RES_2131230806 = 2131230806;

  /**
   * This is a blank final that gets its value in the static block, so it is not a compile-time
   * constant. It is read from this class at run time and cannot serve as a switch case label.
   */
  public static final int RES_2131231096;

  public static final int RES_2131231464 = 2131231464;

  public static final int RES_2131231555 = 2131231555;

  public static final int RES_2131230807 = 2131230807;

  /**
   * Also blank here and assigned in the static block, so reads go through this class at run time.
   */
  public static final int RES_2131231098;

  public static final int RES_2131231465 = 2131231465;

  public static final int RES_2131231556 = 2131231556;

  public static final int RES_2131230808 = 2131230808;

  /**
   * Also assigned in the static block rather than here, with the same run-time read as the two
   * fields above.
   */
  public static final int RES_2131231099;

  public static final int RES_2131231466 = 2131231466;

  public static final int RES_2131231585 = 2131231585;

  public static final int RES_2131230809 = 2131230809;

  public static final int RES_2131231109 = 2131231109;

  public static final int RES_2131231502 = 2131231502;

  public static final int RES_2131231586 = 2131231586;

  public static final int RES_2131230810 = 2131230810;

  public static final int RES_2131231110 = 2131231110;

  public static final int RES_2131231503 = 2131231503;

  public static final int RES_2131231658 = 2131231658;

  public static final int RES_2131230811 = 2131230811;

  public static final int RES_2131231111 = 2131231111;

  public static final int RES_2131231504 = 2131231504;

  public static final int RES_2131231659 = 2131231659;

  public static final int RES_2131230812 = 2131230812;

  public static final int RES_2131231112 = 2131231112;

  public static final int RES_2131231505 = 2131231505;

  public static final int RES_2131231660 = 2131231660;

  /**
   * Declaration order does not follow numeric order. This value, 2131230761, is the smallest in
   * the class, yet it is declared after many larger ones.
   */
  public static final int RES_2131230761 = 2131230761;

  public static final int RES_2131230813 = 2131230813;

  public static final int RES_2131231113 = 2131231113;

  public static final int RES_2131231506 = 2131231506;

  public static final int RES_2131231693 = 2131231693;

  public static final int RES_2131230762 = 2131230762;

  public static final int RES_2131230814 = 2131230814;

  public static final int RES_2131231114 = 2131231114;

  public static final int RES_2131231507 = 2131231507;

  public static final int RES_2131231698 = 2131231698;

  public static final int RES_2131230763 = 2131230763;

  public static final int RES_2131230815 = 2131230815;

  public static final int RES_2131231117 = 2131231117;

  public static final int RES_2131231508 = 2131231508;

  /**
   * This is the largest value in the class, and it is below Integer.MAX_VALUE (2147483647), so
   * every literal here fits an int without overflow.
   */
  public static final int RES_2131231699 = 2131231699;

  public static final int RES_2131230764 = 2131230764;

  public static final int RES_2131230816 = 2131230816;

  public static final int RES_2131231125 = 2131231125;

  public static final int RES_2131231509 = 2131231509;

  public static final int RES_2131230765 = 2131230765;

  public static final int RES_2131230817 = 2131230817;

  public static final int RES_2131231126 = 2131231126;

  public static final int RES_2131231510 = 2131231510;

  public static final int RES_2131230766 = 2131230766;

  public static final int RES_2131230818 = 2131230818;

  public static final int RES_2131231139 = 2131231139;

  public static final int RES_2131231511 = 2131231511;

  public static final int RES_2131230767 = 2131230767;

  public static final int RES_2131230819 = 2131230819;

  public static final int RES_2131231140 = 2131231140;

  public static final int RES_2131231512 = 2131231512;

  public static final int RES_2131230768 = 2131230768;

  public static final int RES_2131230820 = 2131230820;

  public static final int RES_2131231141 = 2131231141;

  public static final int RES_2131231513 = 2131231513;

  public static final int RES_2131230769 = 2131230769;

  public static final int RES_2131230821 = 2131230821;

  public static final int RES_2131231142 = 2131231142;

  public static final int RES_2131231514 = 2131231514;

  public static final int RES_2131230770 = 2131230770;

  public static final int RES_2131230822 = 2131230822;

  public static final int RES_2131231143 = 2131231143;

  public static final int RES_2131231515 = 2131231515;

  public static final int RES_2131230771 = 2131230771;

  public static final int RES_2131230823 = 2131230823;

  public static final int RES_2131231144 = 2131231144;

  public static final int RES_2131231516 = 2131231516;

  public static final int RES_2131230772 = 2131230772;

  public static final int RES_2131230824 = 2131230824;

  /**
   * Another blank final, assigned in the static initialiser.
   */
  public static final int RES_2131231148;

  public static final int RES_2131231517 = 2131231517;

  public static final int RES_2131230773 = 2131230773;

  public static final int RES_2131230825 = 2131230825;

  /**
   * Another blank final, assigned in the static initialiser.
   */
  public static final int RES_2131231168;

  public static final int RES_2131231518 = 2131231518;

  public static final int RES_2131230774 = 2131230774;

  public static final int RES_2131230826 = 2131230826;

  public static final int RES_2131231217 = 2131231217;

  public static final int RES_2131231519 = 2131231519;

  public static final int RES_2131230775 = 2131230775;

  public static final int RES_2131230827 = 2131230827;

  public static final int RES_2131231220 = 2131231220;

  public static final int RES_2131231520 = 2131231520;

  public static final int RES_2131230776 = 2131230776;

  public static final int RES_2131230828 = 2131230828;

  public static final int RES_2131231225 = 2131231225;

  public static final int RES_2131231521 = 2131231521;

  public static final int RES_2131230777 = 2131230777;

  public static final int RES_2131230829 = 2131230829;

  public static final int RES_2131231226 = 2131231226;

  public static final int RES_2131231522 = 2131231522;

  public static final int RES_2131230778 = 2131230778;

  public static final int RES_2131230830 = 2131230830;

  public static final int RES_2131231227 = 2131231227;

  public static final int RES_2131231523 = 2131231523;

  public static final int RES_2131230779 = 2131230779;

  public static final int RES_2131230831 = 2131230831;

  public static final int RES_2131231366 = 2131231366;

  public static final int RES_2131231524 = 2131231524;

  public static final int RES_2131230780 = 2131230780;

  public static final int RES_2131230832 = 2131230832;

  public static final int RES_2131231367 = 2131231367;

  public static final int RES_2131231525 = 2131231525;

  public static final int RES_2131230781 = 2131230781;

  public static final int RES_2131230833 = 2131230833;

  public static final int RES_2131231368 = 2131231368;

  public static final int RES_2131231526 = 2131231526;

  public static final int RES_2131230782 = 2131230782;

  public static final int RES_2131230834 = 2131230834;

  public static final int RES_2131231369 = 2131231369;

  public static final int RES_2131231527 = 2131231527;

  public static final int RES_2131230783 = 2131230783;

  public static final int RES_2131230835 = 2131230835;

  /**
   * The last of the six blank finals, also assigned in the static initialiser.
   */
  public static final int RES_2131231375;

  public static final int RES_2131231528 = 2131231528;

  public static final int RES_2131230784 = 2131230784;

  public static final int RES_2131230836 = 2131230836;

  public static final int RES_2131231387 = 2131231387;

  public static final int RES_2131231529 = 2131231529;

  public static final int RES_2131230785 = 2131230785;

  public static final int RES_2131230837 = 2131230837;

  public static final int RES_2131231399 = 2131231399;

  public static final int RES_2131231530 = 2131231530;

  public static final int RES_2131230786 = 2131230786;

  public static final int RES_2131230838 = 2131230838;

  public static final int RES_2131231404 = 2131231404;

  public static final int RES_2131231531 = 2131231531;

  static {
    // Java requires each blank static final to be assigned exactly once before class
    // initialisation ends. Dropping or repeating any of these six assignments is a compile error.
    RES_2131231096 = 2131231096;
    RES_2131231098 = 2131231098;
    RES_2131231099 = 2131231099;
    RES_2131231148 = 2131231148;
    RES_2131231168 = 2131231168;
    RES_2131231375 = 2131231375;
  }

  /**
   * With no instances possible, every member is reached statically.
   */
  private ResourceIds2(){}
}
