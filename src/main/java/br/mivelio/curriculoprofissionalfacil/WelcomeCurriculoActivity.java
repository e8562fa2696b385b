/*
 * Runs a nine-page onboarding sequence in a ViewPager with a row of radio buttons as page dots, a
 * next/start button and a back arrow. onCreate builds the fragment list (which also builds the
 * dots), attaches the page-change listener, sets the adapter, and then wires both buttons. The
 * listener keeps indexPageView, the checked dot, the button's text and colours, and the back
 * arrow's visibility in step with the visible page. The buttons move the pager by changing
 * indexPageView. On the last page the button saves a preference flag, opens
 * SessaoCurriculosListActivity and finishes, and finish() then tries to show an interstitial if
 * one was created.
 */
package br.mivelio.curriculoprofissionalfacil;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import br.mivelio.curriculoprofissionalfacil.adanuncios.AdmobCurriculoFacil;
import br.mivelio.curriculoprofissionalfacil.adanuncios.InterstitialManagerCurriculoFacil;
import br.mivelio.curriculoprofissionalfacil.appactivity.SessaoCurriculosListActivity;
import br.mivelio.curriculoprofissionalfacil.appfragmentos.WelcomeCurriculoFragment;
import br.mivelio.curriculoprofissionalfacil.preferencesapp.PreferenceWelcomeCurriculo;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class WelcomeCurriculoActivity extends AppCompatActivity  implements WelcomeCurriculoFragment.OnFragmentInteractionListener  {

    private static final String TAG = "WelcomeCurriculo";

    /**
     * Kept so the anonymous click listeners can reach the activity, because inside them `this` is
     * the listener.
     */
    private Context context=this;
    private ViewPager pager;
    private MyPageAdapter pageAdapter;
    private InterstitialManagerCurriculoFacil interstitialManagerCurriculoFacil;
    /**
     * Position of the visible page. The two buttons change it before calling setCurrentItem, and
     * onPageSelected sets it again to the position the pager reports.
     */
    private int indexPageView=0;
   private Button buttonPular;
   private ImageView imageViewVoltar;
   private RadioGroup radioGroup;

    private FirebaseAnalytics analytics;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_curriculo);

        analytics = FirebaseAnalytics.getInstance(this);

        // The interstitial manager is created only when this static flag is on. finish() checks it
        // for null, so with the flag off, leaving this screen shows no ad.
        if(AdmobCurriculoFacil.flShowIntersticialAposTelaDeApresentacao) {
            interstitialManagerCurriculoFacil = new InterstitialManagerCurriculoFacil(TAG, getClass().getSimpleName(), this);
            interstitialManagerCurriculoFacil.flForcaExibirAnuncio = true;
        }

        // Must run before the adapter is built, because it creates galeriaFragments, which the
        // adapter holds, and the radio group the listener checks.
        getClipesFragments();
        pageAdapter = new MyPageAdapter(getSupportFragmentManager(), galeriaFragments);
        pager = (ViewPager)findViewById(R.id.gallery_item);

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The dots get ids 0..n-1 in createInicadorPageViewByRadioGroup, so the page
                // position is also the id of the dot to check.
                radioGroup.check(position);
                indexPageView = position;

                if(position == 9){
                    buttonPular.setText(getString(R.string.welcomecurriculo_btn_start));
                }

                // Only the last page, position 8 with the nine fragments added here, gets the
                // start text and green tint. Every other page gets the next text and the neutral
                // colours.
                if(position==galeriaFragments.size()-1){
                    buttonPular.setText(getString(R.string.welcomecurriculo_btn_start));
                    buttonPular.setBackgroundTintList(getResources().getColorStateList(R.color.btn_verde));
                    buttonPular.setTextColor(getResources().getColor(R.color.btn_text_color_next_prev) );
                }else{
                    buttonPular.setText(getString(R.string.welcomecurriculo_btn_next));
                    buttonPular.setBackgroundTintList(getResources().getColorStateList(R.color.btn_text_color_next_prev));
                    buttonPular.setTextColor(getResources().getColor(R.color.text_pular) );
                }

                // The back arrow is hidden on the first page, so its decrement can't push
                // indexPageView below 0.
                if(position==0){
                    imageViewVoltar.setVisibility(View.GONE);
                }else{
                    imageViewVoltar.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        pager.setAdapter(pageAdapter);


        buttonPular = (Button)findViewById(R.id.buttonPular);
        buttonPular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // On the last page the button ends onboarding rather than advancing.
                 if(indexPageView==galeriaFragments.size()-1){
                     // gravar para não mostrar mais
                     PreferenceWelcomeCurriculo preferenceWelcomeCurriculo=new PreferenceWelcomeCurriculo(context);
                     // The flag is saved before this screen closes, so the choice is stored even
                     // though finish() follows at once.
                     preferenceWelcomeCurriculo.setShowTelaWelcomeCurriculo(true);
                     preferenceWelcomeCurriculo.save();

                     // Abrir a proxima
                     Intent intent=new Intent(context, SessaoCurriculosListActivity.class);
                     startActivity(intent);
                     // Closing here also triggers the interstitial attempt in the overridden
                     // finish().
                     finish();

                 }else{
                     // Advances one page. The check above ensures this runs only when a next page
                     // exists.
                     indexPageView++;
                     pager.setCurrentItem(indexPageView);
                 }
            }
        });


        imageViewVoltar = (ImageView)findViewById(R.id.imageViewVoltar);
        imageViewVoltar.setVisibility(View.GONE);
        imageViewVoltar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                indexPageView--;
                pager.setCurrentItem(indexPageView);
            }
        });

    }

    /**
     * Implementação do ouvinte onFragmentInteractionListener fragment.
     *
     * @param uri
     */
    @Override
    public void onFragmentInteractionWelcomeCurriculo(String uri) {

    }

    @Override
    public void finish() {
        // The activity is finished first, and the ad is requested afterwards.
        super.finish();

        if(interstitialManagerCurriculoFacil!=null) {
            // Tentar mostrar o anuncio
            interstitialManagerCurriculoFacil.showAnuncio();
        }
    }

    /**
     * Holds the same fragments as galeriaFragments, but typed as WelcomeCurriculoFragment. It is
     * sized for the dots, and the adapter overwrites its entries with the instances the
     * FragmentManager actually returns.
     */
    private List<WelcomeCurriculoFragment> welcomeCurriculoFragmentList;
    /**
     * Stays null until getClipesFragments first runs, and the adapter keeps a reference to this
     * same list.
     */
    private List<Fragment> galeriaFragments=null;

    /**
     * Fills galeriaFragments with one page per layout and image. It empties an existing list in
     * place rather than replacing it, so an adapter already holding the list sees the new
     * contents. It then rebuilds the dots.
     */
    private void getClipesFragments(){

        if (galeriaFragments!=null) {
            // Removing all of a list's own elements leaves it empty. From onCreate the list is
            // still null, so the else branch creates it.
            galeriaFragments.removeAll(galeriaFragments);
        } else {
            galeriaFragments = new ArrayList<>();
        }


        welcomeCurriculoFragmentList=new ArrayList<>();
        welcomeCurriculoFragmentList.add( WelcomeCurriculoFragment.newInstance("1",R.layout.fragment_welcome_curriculo_1,R.drawable.ic_launcher));
        welcomeCurriculoFragmentList.add( WelcomeCurriculoFragment.newInstance("2",R.layout.fragment_welcome_curriculo_2,R.drawable.ic_passo_2));
        welcomeCurriculoFragmentList.add( WelcomeCurriculoFragment.newInstance("3",R.layout.fragment_welcome_curriculo_3,R.drawable.ic_passo_3));
        welcomeCurriculoFragmentList.add( WelcomeCurriculoFragment.newInstance("4",R.layout.fragment_welcome_curriculo_4,R.drawable.ic_passo_4));
        welcomeCurriculoFragmentList.add( WelcomeCurriculoFragment.newInstance("5",R.layout.fragment_welcome_curriculo_5,R.drawable.ic_passo_5));
        welcomeCurriculoFragmentList.add( WelcomeCurriculoFragment.newInstance("6",R.layout.fragment_welcome_curriculo_6,R.drawable.ic_passo_6));
        welcomeCurriculoFragmentList.add( WelcomeCurriculoFragment.newInstance("7",R.layout.fragment_welcome_curriculo_7,R.drawable.ic_passo_7));
        welcomeCurriculoFragmentList.add( WelcomeCurriculoFragment.newInstance("8",R.layout.fragment_welcome_curriculo_8,R.drawable.ic_passo_8));
        welcomeCurriculoFragmentList.add( WelcomeCurriculoFragment.newInstance("8",R.layout.fragment_welcome_curriculo_9,R.drawable.ic_passo_9));


        // The pages are copied in order, so a page's index in galeriaFragments matches its index
        // in welcomeCurriculoFragmentList and the dot id.
        for (WelcomeCurriculoFragment welcomeCurriculoFragment : welcomeCurriculoFragmentList) {
            galeriaFragments.add(welcomeCurriculoFragment);
        }

        createInicadorPageViewByRadioGroup();
   }

    /**
     * Builds one 15 dp radio button per page inside R.id.radiogroup. Only the first is checked at
     * the start, and tapping a dot jumps the pager to the page with that dot's id.
     */
    private void createInicadorPageViewByRadioGroup() {
       final int width = 15;
       final int height = 15;
       // Converts dp to pixels using screen density. For example, at density 2.0, 15 dp becomes 30
       // px.
       int pixelWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, getResources().getDisplayMetrics());
       int pixelHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, getResources().getDisplayMetrics());

       radioGroup = (RadioGroup)findViewById(R.id.radiogroup);
       // Existing children are cleared, so the group holds exactly one dot per fragment even if
       // this runs again.
       radioGroup.removeAllViews();
       for(int i=0; i< welcomeCurriculoFragmentList.size(); i++){
           LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( pixelWidth, pixelHeight);
           RadioButton imageView = new RadioButton(this);
           imageView.setId(i);
           imageView.setLayoutParams(params);
           imageView.setBackgroundResource(R.drawable.custon_radio_buttom_indicador);
           // Hides the default radio circle, so the background drawable alone shows the checked
           // state.
           imageView.setButtonDrawable(android.R.color.transparent);
           boolean b=false;
           if(i==0) b=true;
           imageView.setChecked(b);
           imageView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   pager.setCurrentItem(v.getId());
               }
           });
           radioGroup.addView(imageView);
       }
    }





    /**
     * Serves pages from the shared fragment list by position.
     */
    class MyPageAdapter extends FragmentPagerAdapter {


        private FragmentManager fm;
        private List<Fragment> fragments;

        public MyPageAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fm = fm;
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        public void setUpdateList(List<Fragment> fragments) {

            this.fragments = fragments;
        }

        /**
         * The FragmentManager may hand back a previously attached fragment instead of the list
         * entry. This records the returned instance at that position. A fragment of another type
         * throws ClassCastException, which is caught and ignored.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment createdFragment = (Fragment) super.instantiateItem(container, position);
            // save the appropriate reference depending on position
            try {
                WelcomeCurriculoFragment welcomeCurriculoFragment = (WelcomeCurriculoFragment) createdFragment;
                welcomeCurriculoFragmentList.set(position, welcomeCurriculoFragment);
            } catch (Exception e) {

            }

            return createdFragment;
        }


        /**
         * Reports every page as changed, so notifyDataSetChanged rebuilds all pages instead of
         * keeping existing ones.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

    }

    /**
     * Logs only when the shared debug flag is on.
     */
    private void log(String msg){
        if(AdmobCurriculoFacil.debug) {
            Log.i(TAG, getClass().getSimpleName() + ": " + msg);
        }
    }

}
