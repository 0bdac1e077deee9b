package lanvatix.products.quickaction.lib;

public final class R {
   private R() {}
   public static final class anim {
      private anim() {}
      public static final int disappear=2130771987;
      public static final int grow_from_bottom=2130771988;
      public static final int grow_from_bottomleft_to_topright=2130771989;
      public static final int grow_from_bottomright_to_topleft=2130771990;
      public static final int grow_from_top=2130771991;
      public static final int grow_from_topleft_to_bottomright=2130771992;
      public static final int grow_from_topright_to_bottomleft=2130771993;
      public static final int pump_bottom=2130771995;
      public static final int pump_top=2130771996;
      public static final int rail=2130771997;
      public static final int shrink_from_bottom=2130771999;
      public static final int shrink_from_bottomleft_to_topright=2130772000;
      public static final int shrink_from_bottomright_to_topleft=2130772001;
      public static final int shrink_from_top=2130772002;
      public static final int shrink_from_topleft_to_bottomright=2130772003;
      public static final int shrink_from_topright_to_bottomleft=2130772004;
   }
   public static final class drawable {
      private drawable() {}
      public static final int action_item_btn=2131165268;
      public static final int action_item_selected=2131165269;
      public static final int arrow_down=2131165277;
      public static final int arrow_up=2131165278;
      public static final int popup=2131165419;
      public static final int quickcontact_arrow_down=2131165420;
      public static final int quickcontact_arrow_up=2131165421;
      public static final int quickcontact_bottom_frame=2131165422;
      public static final int quickcontact_disambig_bottom_bg=2131165423;
      public static final int quickcontact_disambig_divider=2131165424;
      public static final int quickcontact_drop_shadow=2131165425;
      public static final int quickcontact_photo_frame=2131165426;
      public static final int quickcontact_slider_background=2131165427;
      public static final int quickcontact_slider_btn=2131165428;
      public static final int quickcontact_slider_btn_normal=2131165429;
      public static final int quickcontact_slider_btn_on=2131165430;
      public static final int quickcontact_slider_btn_pressed=2131165431;
      public static final int quickcontact_slider_btn_selected=2131165432;
      public static final int quickcontact_slider_grip_left=2131165433;
      public static final int quickcontact_slider_grip_right=2131165434;
      public static final int quickcontact_top_frame=2131165435;
      public static final int sym_action_add=2131165439;
      public static final int sym_action_map=2131165440;
   }
   public static final class id {
      private id() {}
      public static final int arrow_down=2131230796;
      public static final int arrow_up=2131230797;
      public static final int footer=2131230840;
      public static final int header2=2131230850;
      public static final int icon=2131230866;
      public static final int scroll=2131230969;
      public static final int scroller=2131230974;
      public static final int title=2131231014;
      public static final int tracks=2131231022;
   }
   public static final class layout {
      private layout() {}
      public static final int action_item_btn=2131361820;
      public static final int action_item_list=2131361821;
      public static final int popup=2131361852;
      public static final int quickaction=2131361854;
   }
   public static final class string {
      private string() {}
      public static final int app_name=2131427367;
      public static final int hello=2131427403;
   }
   public static final class style {
      private style() {}
      public static final int Animations=2131492870;
      public static final int Animations_PopDownMenu=2131492871;
      public static final int Animations_PopDownMenu_Center=2131492872;
      public static final int Animations_PopDownMenu_Left=2131492873;
      public static final int Animations_PopDownMenu_Reflect=2131492874;
      public static final int Animations_PopDownMenu_Right=2131492875;
      public static final int Animations_PopUpMenu=2131492876;
      public static final int Animations_PopUpMenu_Center=2131492877;
      public static final int Animations_PopUpMenu_Left=2131492878;
      public static final int Animations_PopUpMenu_Reflect=2131492879;
      public static final int Animations_PopUpMenu_Right=2131492880;
   }
}
