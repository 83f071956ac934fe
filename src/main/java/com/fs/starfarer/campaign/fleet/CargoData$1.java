package com.fs.starfarer.campaign.fleet;

import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.campaign.ui.trade.CargoItemStack;
import com.fs.starfarer.loading.WeaponSpec;
import com.fs.starfarer.loading.specs.CargoWeaponSpec;

import java.util.Comparator;

class CargoData$1 implements Comparator<CargoItemStack> {
   final CargoData this$0;

   CargoData$1(CargoData this$0) {
      this.this$0 = this$0;
   }

   public int compare(CargoItemStack c1, CargoItemStack c2) {
      CargoAPI.CargoItemType t1 = c1.getType();
      CargoAPI.CargoItemType t2 = c2.getType();
      // Stacks are grouped by item type ordinal first.
      int typeDiff = t1.ordinal() - t2.ordinal();
      if (typeDiff != 0) {
         return typeDiff;
      } else {
         switch (t1) {
            case RESOURCES:
               WeaponSpec s1 = c1.getResourceSpec();
               WeaponSpec s2 = c2.getResourceSpec();
               if (s2.getId().equals(s1.getId())) {
                  // For the same resource, the larger quantity sorts first. signum reduces the
                  // difference to -1, 0 or 1.
                  return (int)Math.signum(c2.getQuantity() - c1.getQuantity());
               }

               // Different resources follow their spec order, ascending.
               return s1.getOrder() - s2.getOrder();
            case WEAPONS:
               CargoWeaponSpec w1 = c1.getWeaponSpec();
               CargoWeaponSpec w2 = c2.getWeaponSpec();
               // Larger weapon sizes come first, then larger quantities, then names in
               // alphabetical order.
               int diff1 = w2.getSize().ordinal() - w1.getSize().ordinal();
               if (diff1 != 0) {
                  return diff1;
               } else {
                  diff1 = (int)Math.signum(c2.getQuantity() - c1.getQuantity());
                  if (diff1 != 0) {
                     return diff1;
                  } else if (w2.getId().equals(w1.getId())) {
                     return (int)Math.signum(c2.getQuantity() - c1.getQuantity());
                  } else {
                     String n1 = w1.getName();
                     String n2 = w2.getName();
                     return n1.compareTo(n2);
                  }
               }
            default:
               // Other types compare equal, so the sort decides their relative order.
               return 0;
         }
      }
   }
}
