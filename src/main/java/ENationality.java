/**
 * Maps a country index to the path of a sound entry. GetCountryName returns the country entry and
 * GetNationalityName returns the nationality entry. Both arrays hold 11 paths, one for each
 * _COUNTRY_ constant from 0 to 10, so index k returns entry k.
 */
public class ENationality {

   /**********************************************************************************************

    ENationality - holds constants for English commentary...
    --------------------------------------------------------

   **********************************************************************************************/

   /* ====  Constants  ====================================================================== */

   static final int _COUNTRY_USA          = 0;
   static final int _COUNTRY_ENGLAND      = 1;
   static final int _COUNTRY_AUSTRALIA    = 2;
   static final int _COUNTRY_CZECH        = 3;
   static final int _COUNTRY_DENMARK      = 4;
   static final int _COUNTRY_FINLAND      = 5;
   static final int _COUNTRY_NORWAY       = 6;
   static final int _COUNTRY_POLAND       = 7;
   static final int _COUNTRY_SLOVENIA     = 8;
   static final int _COUNTRY_SWEDEN       = 9;
   /**
    * Adding a country needs a new constant plus an entry at the same index in both arrays.
    */
   static final int _COUNTRY_HUNGARY      = 10;

   /**
    * The order must follow the constants, so _COUNTRY_POLAND (7) selects "countries/c08".
    */
   private static final String[] m_sCountryWavs = {"countries/c01",
                                             "countries/c02",
                                             "countries/c03",
                                             "countries/c04",
                                             "countries/c05",
                                             "countries/c06",
                                             "countries/c07",
                                             "countries/c08",
                                             "countries/c09",
                                             "countries/c10",
                                             "countries/c11" };

   /**
    * Same order without the c prefix, so _COUNTRY_POLAND selects "countries/08".
    */
   private static final String[] m_sNationalityWavs = {"countries/01",
                                             "countries/02",
                                             "countries/03",
                                             "countries/04",
                                             "countries/05",
                                             "countries/06",
                                             "countries/07",
                                             "countries/08",
                                             "countries/09",
                                             "countries/10",
                                             "countries/11" };

   /* ====  Methods  ======================================================================== */

   static String GetNationalityName(int nCountry)
   {
      // There is no range check, so an index outside 0..10 throws ArrayIndexOutOfBoundsException.
      return m_sNationalityWavs[nCountry];
   }

   static String GetCountryName(int nCountry)
   {
      return m_sCountryWavs[nCountry];
   }

}
